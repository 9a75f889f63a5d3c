// Stand-in for Pixelmon's Species: a named species and its forms, the first of which is the default.
package com.pixelmonmod.pixelmon.api.pokemon.species;

import java.util.List;

public class Species {
    private final String name;
    private final boolean legendary;
    private final List<Stats> forms;

    public Species(String name, boolean legendary, Stats... forms) {
        this.name = name;
        this.legendary = legendary;
        this.forms = List.of(forms);
    }

    public String getName() {
        return name;
    }

    public boolean isLegendary() {
        return legendary;
    }

    public List<Stats> getForms() {
        return forms;
    }

    /** Null when no form has that name. */
    public Stats getForm(String name) {
        return forms.stream().filter(form -> form.getName().equals(name)).findFirst().orElse(null);
    }

    public Stats getDefaultForm() {
        return forms.get(0);
    }
}
