/*
 * Getter-only contract over an action's properties: mostly Expression values, plus a JSON payload,
 * a plain scope string and typed target and trigger objects.
 */
package app.model.div;

import com.yandex.div.json.expressions.Expression;

import org.json.JSONObject;

public interface DivActionData {
    Expression getKey();

    DivActionTarget getAction();

    DivAnimationTrigger getDisappearActions();

    JSONObject getPayload();

    String getScope();

    Expression getColor();

    Expression getSubtitle();

    Expression getUrl();

    Expression isEnabled();
}
