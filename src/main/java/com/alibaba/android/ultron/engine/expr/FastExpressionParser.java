/*
 * Evaluates a small expression language in one left-to-right pass over the characters. ${...}
 * paths are looked up in contextData and then in data through resolvePath, and words ended by a
 * space are checked against OperatorFactory. Operands go on dataStack and operators on
 * operatorStack, and an operator is applied once canApply reports enough operands: right after a
 * path value is pushed, at ')' and at the end. When shortCircuit says a result is already fixed,
 * the next bracketed operand is skipped unread. What is left is joined into a string, but a path
 * with only parentheses around it returns its raw value, deleteifnull can make the result null,
 * and evaluateCondition reads the result as a boolean.
 */
package com.alibaba.android.ultron.engine.expr;

import android.text.TextUtils;

import com.alibaba.android.ultron.engine.expr.op.ELOperator;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Stack;

/**
 * 简单表达式的快速解析器，支持 ${} 路径取值和操作符
 */
public class FastExpressionParser {
    /**
     * Walks the segments in order: a JSONObject is indexed by key and a JSONArray by the segment
     * read as an int. Any other value, including a missing key, ends the walk with null, and so
     * does an empty segment list. Example: segments [items, 0, title] on {"items":[{"title":"x"}]}
     * give "x".
     */
    private static Object resolvePath(JSONObject jsonObject, List<String> paths) {
        if (jsonObject == null || paths.isEmpty()) {
            return null;
        }
        Object res = jsonObject;
        for (String p : paths) {
            if (res instanceof JSONObject) {
                res = ((JSONObject) res).get(p);
            } else if (res instanceof JSONArray) {
                // A non-numeric segment such as "name" makes Integer.valueOf throw, and an index
                // past the end stops the walk; both give null rather than failing the whole
                // expression.
                try {
                    int index = Integer.valueOf(p);
                    if (index < ((JSONArray) res).size()) {
                        res = ((JSONArray) res).get(index);
                    } else {
                        res = null;
                        break;
                    }
                } catch (Throwable th) {
                    // ignore
                    res = null;
                    break;
                }
            } else {
                res = null;
                break;
            }
        }
        return res;
    }

    /**
     * 应用操作符
     * @return 有操作符返回空栈（需删除）时返回 true
     */
    private static boolean reduceOperators(Stack<ELOperator> operatorStack, Stack dataStack) {
        // Applies operators from the top down until one lacks operands, then pushes that one back
        // so a later operand can complete it. The operators shown change the given stack in place
        // and return it, so the caller sees the results and the reassignment only carries the null
        // signal. An operator whose apply throws is dropped.
        while (operatorStack.size() > 0) {
            ELOperator op = operatorStack.pop();
            if (op == null) {
                continue;
            }

            if (!op.canApply(dataStack)) {
                operatorStack.push(op);
                break;
            }

            try {
                if (op.canApply(dataStack)) {
                    dataStack = op.apply(dataStack);
                }
            } catch (Throwable th) {
                // ignore
            }
            // A null stack comes from deleteifnull on a falsy operand, so the remaining operators
            // are discarded and the whole expression yields null.
            if (dataStack == null) {
                // 内联删除
                operatorStack.clear();
                return true;
            }
        }
        return false;
    }

    /**
     * 执行表达式计算，先在 contextData 中取 ${} 路径的值，取不到再在 data 中取
     */
    public static Object evaluateExpression(JSONObject contextData, JSONObject data, String expr) {
        if (TextUtils.isEmpty(expr)){
            return expr;
        }

        StringBuffer exprLiteralSB = new StringBuffer();
        StringBuffer exprPathSB = new StringBuffer();
        ArrayList<String> exprPathItemList = new ArrayList<>(32);
        Stack<ELOperator> operatorStack = new Stack<>();
        Stack dataStack = new Stack<>();

        // r keeps the untouched input, which is returned when a path or operator is left
        // unfinished.
        String r = expr;
        // containerExpr records that a path or operator was seen; without one the input comes back
        // verbatim. containerPathExpr routes characters to the path buffer from '$' until the path
        // closes.
        boolean containerExpr = false;
        boolean containerPathExpr = false;
        // containerBraceExpr and containerPathExprSize track the '{' nesting of the current path,
        // and only the outermost closing brace resolves it.
        boolean containerBraceExpr = false;
        int containerPathExprSize = 0;
        // skipFlag marks an open [index], so its ']' ends an index segment instead of the path.
        // While complex is set, complexRightChar holds the closer of the bracket being skipped.
        boolean skipFlag = false;
        boolean complex = false;
        char complexRightChar = 0;
        int from = 0, to = expr.length();
        for (int i = from; i < to; i++) {
            char c = expr.charAt(i);
            // Characters before the first '(', '[' or '{' are ignored, and nesting is not counted,
            // so "(a(b))" stops skipping at the first ')'. The left operand stays as the result.
            // Example: with a false, "${a} and ${b}" skips "${b}" and yields "false ".
            if (complex) {
                // 短路：跳过下一个括号内的操作数，结束时弹出该操作符
                if (complexRightChar == 0) {
                    if (c == '(') {
                        if (complexRightChar == 0) {
                            complexRightChar = ')';
                        }
                        continue;
                    } else if (c == '[') {
                        if (complexRightChar == 0) {
                            complexRightChar = ']';
                        }
                        continue;
                    } else if (c == '{') {
                        if (complexRightChar == 0) {
                            complexRightChar = '}';
                        }
                        continue;
                    }
                }

                if (complexRightChar == 0) {
                    continue;
                }
                if (complexRightChar == c) {
                    operatorStack.pop();

                    complex = false;
                    complexRightChar = 0;
                }
                continue;
            } else if (c == '\n' || c == '(') {
                continue;
            }

            // ')' pushes the pending buffer as an operand without an operator check, then applies
            // every operator that now has its operands.
            if (c == ')') {
                StringBuffer selectedSB = containerPathExpr ? exprPathSB : exprLiteralSB;
                String item = selectedSB.toString();
                if (!TextUtils.isEmpty(item)) {
                    dataStack.push(item);
                    selectedSB.delete(0, selectedSB.length());
                }
                boolean hasStopOpt = reduceOperators(operatorStack, dataStack);
                if (hasStopOpt) {
                    return null;
                }
                // The operator still waiting decides whether the following operand can be skipped.
                if (operatorStack.size() > 0) {
                    ELOperator op = operatorStack.peek();
                    complex = op.shortCircuit(dataStack);
                }
            } else if (c == ' ') {
                StringBuffer selectedSB = containerPathExpr ? exprPathSB : exprLiteralSB;
                String literal = selectedSB.toString();
                if (!TextUtils.isEmpty(literal)) {
                    ELOperator op = OperatorFactory.getOperator(literal);
                    if (op != null) {
                        operatorStack.push(op);
                        containerExpr = true;
                    } else {
                        // Non-operator words keep their space when pushed, so joined results keep
                        // word spacing; toBoolean trims the space when the result is tested.
                        dataStack.push(literal+c);
                    }
                    selectedSB.delete(0, selectedSB.length());

                    if (operatorStack.size() > 0) {
                        ELOperator topOp = operatorStack.peek();
                        complex = topOp.shortCircuit(dataStack);
                    }
                } else if (!containerPathExpr) {
                    exprLiteralSB.append(c);
                }
            } else if (c == '$') {
                containerExpr = true;
                containerPathExpr = true;
            } else if (!containerPathExpr) {
                exprLiteralSB.append(c);
            } else if (containerPathExpr) {
                // Inside a path, '.', '[' and a matching ']' each end a segment, so
                // "${items[0].title}" yields items, 0 and title. Empty segments, such as the one
                // between ']' and '.', are not added.
                if (c == '.') {
                    String item = exprPathSB.toString();
                    if (item.length() > 0) {
                        exprPathItemList.add(exprPathSB.toString());
                        exprPathSB.delete(0, exprPathSB.length());
                    }
                } else if (c == '[') {
                    String item = exprPathSB.toString();
                    if (item.length() > 0) {
                        exprPathItemList.add(exprPathSB.toString());
                        exprPathSB.delete(0, exprPathSB.length());
                    }
                    skipFlag = true;
                } else if (skipFlag && c == ']') {
                    String item = exprPathSB.toString();
                    if (item.length() > 0) {
                        exprPathItemList.add(exprPathSB.toString());
                        exprPathSB.delete(0, exprPathSB.length());
                    }
                    skipFlag = false;
                } else if (c == '{') {
                    containerPathExprSize++;
                    containerBraceExpr = true;
                } else if ((c == '}' || c == ']') && containerBraceExpr) {
                    // 未匹配 '[' 的 ']' 同样结束 ${} 取值
                    containerPathExprSize--;
                    String item = exprPathSB.toString();
                    if (item.length() > 0) {
                        exprPathItemList.add(exprPathSB.toString());
                        exprPathSB.delete(0, exprPathSB.length());
                    }

                    // An inner closing brace only ends one nesting level; resolution waits for the
                    // outermost one.
                    if (containerPathExprSize > 0) {
                        continue;
                    }

                    // data is consulted only when contextData gives null, so a key present with a
                    // null value also falls through.
                    Object value = resolvePath(contextData, exprPathItemList);
                    if (value == null) {
                        value = resolvePath(data, exprPathItemList);
                    }

                    exprPathItemList.clear();
                    // A missing value is pushed as placeholder so operand counts stay right. Only
                    // the top operator is tried here; deeper ones wait for ')' or the end.
                    // Example: "not ${a}" with a absent pushes placeholder, and not turns it into
                    // true.
                    if (operatorStack.size() > 0) {
                        dataStack.push(value == null ? ELOperator.placeholder : value);
                        ELOperator op = operatorStack.peek();
                        if (op != null) {
                            if (op.canApply(dataStack)) {
                                op = operatorStack.pop();
                                try {
                                    if (op.canApply(dataStack)) {
                                        dataStack = op.apply(dataStack);
                                    }
                                } catch (Throwable th) {
                                    // ignore
                                }
                                if (dataStack == null) {
                                    return null;
                                }
                            } else {
                                // The operator still lacks operands, as after the left side of
                                // and, so this value decides whether the right side can be
                                // skipped.
                                complex = op.shortCircuit(dataStack);
                            }
                        }
                    } else {
                        if (exprLiteralSB.length() == 0) {
                            // 后面只剩括号时直接返回取到的原始值
                            boolean realZero = true;
                            // "(${a})" keeps realZero true and returns the looked-up object with
                            // its own type, while "${a} x" falls through to text.
                            if (!TextUtils.isEmpty(expr) && i < expr.length()-1) {
                                for (int j = i + 1; j < expr.length(); j++) {
                                    if (expr.charAt(j) != '(' && expr.charAt(j) != ')') {
                                        realZero = false;
                                        break;
                                    }
                                }
                            }
                            if (realZero) {
                                return value;
                            }
                        }
                        // Otherwise the value is spliced into the text through its toString; a
                        // null value adds nothing.
                        if (value != null) {
                            exprLiteralSB.append(value);
                        }
                    }

                    containerBraceExpr = false;
                    skipFlag = false;
                    containerPathExpr = false;
                } else {
                    exprPathSB.append(c);
                }
            }
        }
        if (!containerExpr) {
            return expr;
        }
        // An unclosed brace or index means the path never finished, so the original input is
        // returned.
        if (containerBraceExpr || skipFlag || containerPathExprSize > 0) {
            return r;
        }
        if (operatorStack.size() > 0) {
            // A short-circuit still waiting for its bracketed operand at the end drops its
            // operator and keeps the left operand.
            if (complex) {
                operatorStack.pop();
            }
            if (exprLiteralSB.length() > 0) {
                dataStack.push(exprLiteralSB.toString());
                exprLiteralSB.delete(0, exprLiteralSB.length());
            }
            if (reduceOperators(operatorStack, dataStack)) {
                return null;
            }
            // Operators that never got enough operands leave the expression unevaluated, so the
            // input is returned.
            if (operatorStack.size() > 0) {
                return r;
            }
        }

        // Each non-null operand left on the stack is appended, bottom first, after any buffered
        // text.
        if (dataStack.size() > 0) {
            Iterator iterator = dataStack.iterator();
            while (iterator.hasNext()) {
                Object data0 = iterator.next();
                if (data0 == null) {
                    continue;
                }
                exprLiteralSB.append(data0.toString());
            }
        }
        return exprLiteralSB.toString();
    }

    /**
     * 表达式条件判定
     */
    public static boolean evaluateCondition(String expr, Object data) {
        // An empty condition counts as true, and data that is not a JSONObject, including null,
        // counts as false.
        if (TextUtils.isEmpty(expr)) {
            return true;
        }

        if (data instanceof JSONObject) {
            // data serves as contextData with no fallback, and results such as "false " are read
            // through toBoolean.
            Object ret = FastExpressionParser.evaluateExpression((JSONObject) data, null, expr);
            return ELOperator.toBoolean(ret);
        }

        return false;
    }

    /**
     * Moves a non-empty buffer into the list as one entry and clears it; an empty buffer adds
     * nothing.
     */
    private static void flushToList(StringBuffer sb, ArrayList list) {
        if (sb.length() > 0) {
            list.add(sb.toString());
            sb.delete(0, sb.length());
        }
    }
}
