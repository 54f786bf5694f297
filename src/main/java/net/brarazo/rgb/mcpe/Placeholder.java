/*
 * Declares an empty package-private class with no fields or methods.
 */
package net.brarazo.rgb.mcpe;

class Placeholder {
}
