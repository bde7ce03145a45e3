package name.modid.client;

// Placeholder until its issue fills it.
public class PCPastureController {
    public static void init() { }
}
