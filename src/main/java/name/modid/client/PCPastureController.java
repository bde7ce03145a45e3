package name.modid.client;

// Placeholder until its issue fills it.
public class PCPastureController {
    public static void init() { }
    public static void navigate(int dx, int dy) { }
    public static void activate() { }
}
