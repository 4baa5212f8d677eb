/*
 * Empty interface with no members, so any class can implement it.
 */
package app.model.div;

public interface DivAnimation {
}
