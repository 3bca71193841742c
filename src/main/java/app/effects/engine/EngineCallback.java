/*
 * Declares an engine callback interface that has no methods.
 */
package app.effects.engine;

public interface EngineCallback {
}
