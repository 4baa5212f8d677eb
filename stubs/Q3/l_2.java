// Stand-in for a Kotlin type: its class and its type arguments.
package Q3;

import java.util.List;

public final class l_2 {
    public final c_2 classifier;
    public final List<l_2> arguments;

    public l_2(c_2 classifier, List<l_2> arguments) {
        this.classifier = classifier;
        this.arguments = arguments;
    }
}
