package bo.gob.aduana.viajeros.db;

/**
 * One row of the start screen's list: the declaration's name, its Entrada/Salida label and the
 * form number that CustomAdapter checks before it opens the QR.
 */
public class DataModel {

	String name;
	String type;
	String version_number;

	public DataModel(String name, String type, String version_number) {
		this.name = name;
		this.type = type;
		this.version_number = version_number;
	}

	public String getName() {
		return name;
	}

	public String getType() {
		return type;
	}

	public String getVersion_number() {
		return version_number;
	}

}
