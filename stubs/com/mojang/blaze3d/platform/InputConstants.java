// Stand-in for the host (Minecraft 1.21.1 / NeoForge 21.1), not served here: only the members this mod calls.
package com.mojang.blaze3d.platform;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import net.minecraft.network.chat.Component;

public class InputConstants {
    public static final int KEY_ESCAPE = 256;
    public static final int RELEASE = 0, PRESS = 1, REPEAT = 2;
    public static final Key UNKNOWN = Type.KEYSYM.getOrCreate(-1);
    /** Stand-in keyboard: the GLFW key codes the player holds (verbs {@code hold}/{@code release}). */
    private static final Set<Integer> HELD = ConcurrentHashMap.newKeySet();

    /**
     * Ignores the window handle and reads only the set filled by standInSetHeld, whereas the real
     * class asks GLFW for the key's state in that window.
     */
    public static boolean isKeyDown(long window, int key) { return HELD.contains(key); }

    public static void standInSetHeld(int key, boolean down) { if (down) HELD.add(key); else HELD.remove(key); }

    public static void standInReleaseAll() { HELD.clear(); }

    public static Key getKey(int keyCode, int scanCode) { return keyCode == -1 ? UNKNOWN : Type.KEYSYM.getOrCreate(keyCode); }

    /**
     * Finds only keys already made through getOrCreate, whereas the real class knows its built-in
     * key names beforehand, so an unused name throws here but resolves there.
     */
    public static Key getKey(String name) {
        for (Type t : Type.values()) for (Key k : t.map.values()) if (k.name.equals(name)) return k;
        throw new IllegalArgumentException("Unknown key name: " + name);
    }

    public enum Type {
        KEYSYM, SCANCODE, MOUSE;

        private final Map<Integer, Key> map = new HashMap<>();

        public synchronized Key getOrCreate(int value) {
            Key k = map.get(value);
            if (k == null) map.put(value, k = new Key(keyName(this, value), this, value));
            return k;
        }
    }

    static String keyName(Type t, int v) {
        if (t == Type.MOUSE) return "key.mouse." + (v == 0 ? "left" : v == 1 ? "right" : v == 2 ? "middle" : String.valueOf(v + 1));
        if (v == -1) return "key.keyboard.unknown";
        if (v >= 'A' && v <= 'Z' || v >= '0' && v <= '9') return "key.keyboard." + Character.toLowerCase((char) v);
        return "key.keyboard." + switch (v) {
            case 32 -> "space"; case 256 -> "escape"; case 257 -> "enter"; case 258 -> "tab"; case 259 -> "backspace";
            case 340 -> "left.shift"; case 341 -> "left.control"; case 342 -> "left.alt"; case 344 -> "right.shift";
            case 262 -> "right"; case 263 -> "left"; case 264 -> "down"; case 265 -> "up";
            case 45 -> "minus"; case 61 -> "equal"; case 333 -> "keypad.subtract"; case 334 -> "keypad.add";
            default -> (v >= 290 && v <= 314) ? "f" + (v - 289) : String.valueOf(v);
        };
    }

    public static final class Key {
        private final String name;
        private final Type type;
        private final int value;

        private Key(String name, Type type, int value) { this.name = name; this.type = type; this.value = value; }

        public Type getType() { return type; }

        public int getValue() { return value; }

        public String getName() { return name; }

        public Component getDisplayName() {
            String s = name.substring(name.lastIndexOf("key.") + 4);
            s = s.substring(s.indexOf('.') + 1);
            return Component.literal(s.length() == 1 ? s.toUpperCase() : s.replace('.', ' '));
        }

        @Override
        public String toString() { return name; }
    }
}
