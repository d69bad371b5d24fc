// Stand-in for the host (Minecraft 1.21.1 / NeoForge 21.1), not served here: only the members this mod calls.
package net.minecraft.client;

import com.mojang.blaze3d.platform.InputConstants;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class KeyMapping {
    private static final Map<String, KeyMapping> ALL = new ConcurrentHashMap<>();
    private final String name, category;
    /**
     * The binding is fixed when the mapping is built and cannot change here, while the game's
     * KeyMapping can be rebound through setKey.
     */
    private final InputConstants.Key key;
    private boolean isDown;
    private int clickCount;

    public KeyMapping(String name, int keyCode, String category) { this(name, InputConstants.Type.KEYSYM, keyCode, category); }

    public KeyMapping(String name, InputConstants.Type type, int keyCode, String category) {
        this.name = name; this.category = category;
        this.key = type.getOrCreate(keyCode);
        ALL.put(name, this);
    }

    /** Press or release every mapping bound to the key, as the keyboard handler does. */
    public static void set(InputConstants.Key key, boolean down) { for (KeyMapping m : ALL.values()) if (m.key.equals(key)) m.setDown(down); }

    public static void click(InputConstants.Key key) { for (KeyMapping m : ALL.values()) if (m.key.equals(key)) m.clickCount++; }

    public static void releaseAll() { for (KeyMapping m : ALL.values()) m.setDown(false); }

    public boolean isDown() { return isDown; }

    public void setDown(boolean down) { this.isDown = down; }

    public boolean consumeClick() {
        if (clickCount == 0) return false;
        clickCount--;
        return true;
    }

    public String getName() { return name; }

    public InputConstants.Key getKey() { return key; }

}
