package name.modid.client;

// Placeholder until its issue fills it.
public class ControllerIntegration {
    public static void init() { }
}
