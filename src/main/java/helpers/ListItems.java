package helpers;

public abstract class ListItems {

    /**
     * An empty row: SendActivity's adapter takes its rows' values from its own arrays.
     */
    public static class Placeholder {
    }
}
