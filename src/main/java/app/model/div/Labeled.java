/*
 * Single-method contract for anything that exposes its text as a String.
 */
package app.model.div;

public interface Labeled {
    String getText();
}
