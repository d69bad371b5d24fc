/*
 * Keeps a fixed table of English and Russian strings for the simulator screens, filled once in a
 * static block. str looks a key up and picks a column from the client language setting. tr wraps
 * that result in a literal chat component.
 */
package net.lansario.client;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.network.chat.Component;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.api.distmarker.OnlyIn;
import net.lansario.config.ClientConfig;

/**
 * Client-only bilingual strings for the simulator GUIs, following the
 * client's language option.
 */
@OnlyIn(Dist.CLIENT)
public final class SimLang {

    /**
     * Each value holds two entries: index 0 is English and index 1 is Russian.
     */
    private static final Map<String, String[]> S = new HashMap<>();
    static {
        // key -> {English, Русский}
        put("title",      "Atmosphere Simulation Settings", "Настройки симуляции атмосферы");
        put("temp",       "Temperature", "Температура");
        put("dew",        "Dew Point", "Точка росы");
        put("stability",  "Stability", "Стабильность");
        put("shear",      "Wind Shear", "Сдвиг ветра");
        put("accel",      "Time Acceleration", "Ускорение времени");
        put("scale",      "Scale", "Масштаб");
        put("heating",    "Surface Heating", "Нагрев поверхности");
        put("on",         "ON", "ВКЛ");
        put("off",        "OFF", "ВЫКЛ");
        put("apply",      "Apply", "Применить");
        put("cancel",     "Cancel", "Отмена");
        put("noregion",   "No isolated region nearby — place this block inside one", "Рядом нет изолированной области — поставьте блок внутри неё");
        put("storm",      "Storm", "Шторм");
        put("tornado",    "Tornado", "Торнадо");
        put("stability_hint", "Stability (0 = explosive, 10 = capped)",
                "Стабильность (0 = взрывная, 10 = закрытая)");
        put("regime",     "Sky", "Небо");
        put("front",      "Front", "Фронт");
        put("nofront",    "no fronts", "нет фронтов");

        // Cloud regime names.
        put("reg_clear",          "Clear", "Ясно");
        put("reg_fair",           "Fair cumulus", "Кучевые облака");
        put("reg_stratocumulus",  "Stratocumulus", "Слоисто-кучевые");
        put("reg_stratus",        "Stratus / fog", "Слоистые / туман");
        put("reg_nimbostratus",   "Nimbostratus (steady rain)", "Слоисто-дождевые (обложной дождь)");
        put("reg_congestus",      "Towering cumulus", "Мощные кучевые");
        put("reg_thunderstorm",   "Pulse thunderstorms", "Одиночные грозы");
        put("reg_multicell",      "Multicell / squall line", "Многоячейковые / шквал");
        put("reg_supercell",      "Supercell", "Суперячейка");
    }

    /**
     * A repeated key replaces the earlier pair.
     */
    private static void put(String key, String en, String ru) { S.put(key, new String[] {en, ru}); }

    /** Translate {@code key} for the client's current language option. */
    public static String str(String key) {
        String[] pair = S.get(key);
        // An unknown key comes back unchanged, so a missing entry shows its key in the GUI instead
        // of failing.
        if (pair == null) return key;
        // Only setting 1 selects Russian; every other value gives English. The setting is read on
        // each call, so a change takes effect at the next lookup.
        boolean ru = ClientConfig.LANGUAGE.get() == 1;
        return ru ? pair[1] : pair[0];
    }

    /**
     * A literal component skips the game's own translation files, so the text follows this table
     * rather than the game language.
     */
    public static Component tr(String key) {
        return Component.literal(str(key));
    }

    /**
     * Static-only holder, so it is never instantiated.
     */
    private SimLang() {}
}
