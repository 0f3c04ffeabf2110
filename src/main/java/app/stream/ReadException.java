/*
 * Unchecked exception whose three constructors pass a message, a cause, or both straight to
 * RuntimeException, so callers need no throws clause.
 */
package app.stream;

public final class ReadException extends RuntimeException {
    private static final long serialVersionUID = -2912559384646531479L;

    public ReadException(String message) {
        super(message);
    }

    public ReadException(Throwable cause) {
        super(cause);
    }

    public ReadException(String message, Throwable cause) {
        super(message, cause);
    }
}
