// Stand-in for Minecraft's MutableComponent: a text with a style and appended parts.
package net.minecraft.network.chat;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.function.Supplier;

public class MutableComponent implements Component {
    private final Supplier<String> content;
    private final List<Component> siblings = new ArrayList<>();
    private Style style = Style.EMPTY;

    MutableComponent(Supplier<String> content) {
        this.content = content;
    }

    public MutableComponent append(Component sibling) {
        siblings.add(sibling);
        return this;
    }

    public MutableComponent setStyle(Style style) {
        this.style = style;
        return this;
    }

    @Override
    public String getString() {
        final StringBuilder text = new StringBuilder(content.get());
        siblings.forEach(sibling -> text.append(sibling.getString()));
        return text.toString();
    }

    /** The text as a recorded frame shows it: each coloured part as [colour:text]. */
    @Override
    public String toString() {
        final String own = content.get();
        // A sibling shows only its own colour here; in the game an unstyled sibling takes its
        // parent's style.
        final StringBuilder text = new StringBuilder(style.color() == null || own.isEmpty()
                ? own : "[" + style.color().name().toLowerCase(Locale.ROOT) + ":" + own + "]");
        siblings.forEach(text::append);
        return text.toString();
    }
}
