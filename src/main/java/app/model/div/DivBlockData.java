/*
 * Getter-only contract for a block's layout and behaviour properties. Values come in three shapes:
 * Expression objects, raw Lists whose element types the interface leaves open (so callers get
 * Object elements), and typed model objects such as dimensions, insets and borders. Only getId
 * returns a plain String.
 */
package app.model.div;

import com.yandex.div.json.expressions.Expression;

import java.util.List;

public interface DivBlockData {
    DivAppearance getSettings();

    List getActions();

    DivBorder getBorder();

    List getFocusList();

    DivTransitionSet getSeparator();

    Expression getPaddings();

    List getVariables();

    DivEdgeInsets getLayoutMode();

    List getBackground();

    DivDimension getHeight();

    String getId();

    Expression getVisibility();

    DivDimension getWidth();

    Expression getClipping();

    DivEdgeInsets getPivot();

    List getExtensions();

    List getMargins();

    Expression getSelectedActions();

    DivOverlay getOverlay();

    Expression getAlpha();

    List getTooltips();

    List getTransitions();

    List getDoubletap();

    DivAnimation getAnimation();

    List getRanges();

    Expression getRowSpan();

    DivTransitionTrigger getTransform();

    List getReuse();

    Expression getGap();

    DivFocus getFocus();

    DivLayout getLayout();

    DivTransitionTrigger getTransformOut();
}
