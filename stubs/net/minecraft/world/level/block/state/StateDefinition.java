// Stand-in for Minecraft's StateDefinition (the host game, not served by any registry): every combination of the
// properties' values becomes a state, as in the game.
package net.minecraft.world.level.block.state;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BiFunction;

import net.minecraft.world.level.block.state.properties.Property;

public final class StateDefinition<O, S> {
    private final List<S> states;

    private StateDefinition(List<S> states) {
        this.states = states;
    }

    public S any() {
        return states.get(0);
    }

    public List<S> getPossibleStates() {
        return states;
    }

    public static final class Builder<O, S> {
        private final O owner;
        private final Map<String, Property<?>> properties = new LinkedHashMap<>();

        public Builder(O owner) {
            this.owner = owner;
        }

        /**
         * Only the name pattern and duplicates are checked here; the game also rejects a property
         * with fewer than two possible values, which this stub accepts, and a property with no
         * values leaves create with no states, so any() then throws.
         */
        public Builder<O, S> add(Property<?>... properties) {
            for (Property<?> property : properties) {
                if (!property.getName().matches("[a-z0-9_]+")) {
                    throw new IllegalArgumentException(owner + " has invalidly named property: " + property.getName());
                }
                if (this.properties.putIfAbsent(property.getName(), property) != null) {
                    throw new IllegalArgumentException(owner + " has duplicate property: " + property.getName());
                }
            }
            return this;
        }

        public StateDefinition<O, S> create(BiFunction<O, Map<Property<?>, Comparable<?>>, S> factory) {
            List<Map<Property<?>, Comparable<?>>> combinations = List.of(Map.of());
            for (Property<?> property : properties.values()) {
                List<Map<Property<?>, Comparable<?>>> next = new ArrayList<>();
                for (Map<Property<?>, Comparable<?>> combination : combinations) {
                    for (Comparable<?> value : property.getPossibleValues()) {
                        Map<Property<?>, Comparable<?>> values = new LinkedHashMap<>(combination);
                        values.put(property, value);
                        next.add(values);
                    }
                }
                combinations = next;
            }
            List<S> states = new ArrayList<>();
            for (Map<Property<?>, Comparable<?>> values : combinations) {
                states.add(factory.apply(owner, Map.copyOf(values)));
            }
            return new StateDefinition<>(List.copyOf(states));
        }
    }
}
