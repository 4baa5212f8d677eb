/*
 * Getter-only contract for an item: a list of actions, a single action, Expression-valued text,
 * colour and size, and a String id.
 */
package app.model.div;

import com.yandex.div.json.expressions.Expression;

import java.util.List;

public interface DivItemData {
    List getActions();

    DivAction getAction();

    Expression getTitle();

    Expression getSubtitle();

    List getTooltips();

    Expression getColor();

    Expression getSize();

    String getId();
}
