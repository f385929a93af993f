/*
 * Abstract base whose subclasses draw a Screen using a Composer and an int.
 */
package app.render;

import androidx.compose.runtime.Composer;

import screens.Screen;

public abstract class Renderer {
    public abstract void drawLayers(Screen screen, Composer composer, int i);
}
