/*
 * Holds a title, a detail text and an optional color as plain strings; the two-argument
 * constructor leaves color null until setColor assigns it.
 */
package bo.gob.aduana.viajeros.db;

public class Form {

	String titulo;
	String detalle;
	String color;
	
	public Form(String titulo, String detalle) {
		this.titulo = titulo;
		this.detalle = detalle;
	}
	
	public Form(String titulo, String detalle, String color) {
		this.titulo = titulo;
		this.detalle = detalle;
		this.color = color;
	}
	
	public String getTitulo() {
		return this.titulo;
	}
	
	public String getDetalle() {
		return this.detalle;
	}
	
	public String getColor() {
		return this.color;
	}

	public void setColor(String color1) {
		this.color = color1;
	}
	
}
