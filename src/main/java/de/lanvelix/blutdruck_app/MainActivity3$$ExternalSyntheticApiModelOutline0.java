/*
 * Declares an empty final class with no fields or methods.
 */
package de.lanvelix.blutdruck_app;

public final /* synthetic */ class MainActivity3$$ExternalSyntheticApiModelOutline0 {
}
