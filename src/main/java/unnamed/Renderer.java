package unnamed;

/**
 * Type of EmulatorFrame.renderer
 */
public interface Renderer
{
}

// end of Renderer.java
