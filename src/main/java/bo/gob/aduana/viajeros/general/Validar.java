package bo.gob.aduana.viajeros.general;

/**
 * Checks the kind of a typed text. Each method answers true when the text is NOT of that kind,
 * which is how the screens read it: true means invalid.
 */
public class Validar {

    /** Letters (accents and Ñ included) and spaces. */
    public boolean alfabetico(String texto) {
        return !texto.matches("[\\p{L} ]+");
    }

    /** Letters, digits and spaces. */
    public boolean alfanumerico(String texto) {
        return !texto.matches("[\\p{L}0-9 ]+");
    }

    /** A document number: letters, digits and hyphens. */
    public boolean documento(String texto) {
        return !texto.matches("[\\p{L}0-9-]+");
    }

    /** Digits only, at most nine, so that Integer.parseInt always takes it. */
    public boolean numerico(String texto) {
        return !texto.matches("[0-9]{1,9}");
    }

}
