/*
 * Carries one declaration entry as four strings: a form id, the declaration text, a date and a
 * type. Every field is public and also has a getter and a setter, so callers may use either.
 */
package bo.gob.aduana.viajeros.db;

public class ItemDeclaracion {

	public String id_form;
	public String declaracion;
	public String fecha;
	public String tipo;

	public String getId_form() {
		return id_form;
	}

	public String getDeclaracion() {
		return declaracion;
	}

	public String getFecha() {
		return this.fecha;
	}

	public String getTipo() {
		return this.tipo;
	}

	public void setId_form(String id_form) {
		this.id_form = id_form;
	}

	public void setDeclaracion(String declaracion) {
		this.declaracion = declaracion;
	}

	public void setFecha(String fecha) {
		this.fecha = fecha;
	}

	public void setTipo(String tipo) {
		this.tipo = tipo;
	}

	public ItemDeclaracion(String id_form, String declaracion, String fecha , String tipo) {
		this.id_form = id_form;
		this.declaracion = declaracion;
		this.fecha = fecha;
		this.tipo = tipo;
	}
	
}
