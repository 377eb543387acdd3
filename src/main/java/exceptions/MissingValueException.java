package exceptions;

/**
 * A value that is needed has not been set yet; the message names it.
 */
public class MissingValueException extends Exception {
    public MissingValueException(String name) {
        super(name);
    }
}
