/*
 * Models a two-state result: every Unresolved equals every other Unresolved and shares hash 0,
 * while Resolved subclasses supply a GymSelectionViewModel value.
 */
package app.time;

import app.gym.GymSelectionViewModel;

public abstract class Outcome {

    public static final class Unresolved extends Outcome{

        public  boolean equals(Object other) {
            return other instanceof Unresolved;
        }

        public  int hashCode() {
            return 0;
        }

    }

    public abstract static class Resolved extends Outcome{

        public abstract GymSelectionViewModel getValue();

    }
}
