// Stand-in for the Yandex Div expression type: the div model interfaces only name it.
package com.yandex.div.json.expressions;

public abstract class Expression {
}
