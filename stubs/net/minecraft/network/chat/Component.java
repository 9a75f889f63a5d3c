// Stand-in for Minecraft's Component: a text that is resolved when it is drawn, translated through Language.
package net.minecraft.network.chat;

import net.minecraft.locale.Language;

public interface Component extends FormattedText {

    static MutableComponent translatable(String key, Object... args) {
        // Uses String.format, so only Java format codes work; the game substitutes %s and %1$s
        // itself.
        return new MutableComponent(() -> String.format(Language.getInstance().getOrDefault(key), args));
    }

    static MutableComponent literal(String text) {
        return new MutableComponent(() -> text);
    }
}
