/*
 * Copies, merges and resolves trees of fastjson JSONObject and JSONArray nodes. mergeNode does the
 * shared work: it rebuilds every nested object and array of the source inside the destination, so
 * copyJson and mergeJson produce containers that share no structure with their source, while leaf
 * values are stored by reference. resolveExpressions walks a tree in place and replaces each
 * string that starts with @ with its ExpressionParserEngine result. Object and array results are
 * copied through the same merge, so the resolved tree does not share containers with the data it
 * read from.
 */
package com.alibaba.android.ultron.ext.event.util;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.Map;

public final class JsonUtil {

    /**
     * 拷贝json对象，避免对源json修改
     *
     * @param original 原JSON对象
     *
     * @return 源JSON对象的深拷贝对象
     */
    public static JSONObject copyJson(JSONObject original){
        // A null original leaves the new object empty, since mergeNode ignores arguments that are
        // not JSON containers.
        JSONObject destination = new JSONObject();
        mergeNode(destination, original);
        return destination;
    }

    /**
     * 合并json，将源json对象合并到目标json中去
     *
     * @param destination 目标json对象
     * @param source      源json对象
     */
    public static void mergeJson(JSONObject destination ,JSONObject source){
        // If either argument is null the call does nothing; otherwise destination is changed in
        // place and source is only read.
        if(destination != null && source != null){
            mergeNode(destination, source);
        }

    }

    /**
     * 合并两个node
     *
     * @param destination 目标node，会以源node为base，对该node修改
     * @param source      源node
     */
    private static void mergeNode(Object destination, Object source) {
        // Objects merge key by key. A nested object that meets an existing nested object is merged
        // recursively, while arrays, objects that meet a non-object, and plain values replace
        // whatever the destination held. For destination {a:{x:1,y:2},b:[1,2]} and source
        // {a:{y:3},b:[9]} the result is {a:{x:1,y:3},b:[9]}.
        if(destination instanceof JSONObject && source instanceof JSONObject){
            JSONObject object1 = (JSONObject) destination;
            JSONObject object2 = (JSONObject) source;
            for(Map.Entry<String, Object> entry2 : object2.entrySet()){
                Object subNode2 = entry2.getValue();
                boolean bothIsMap = false;
                boolean bothIsArray = false;
                // This is the only branch that reads the destination's current value; every other
                // branch overwrites the key.
                if(subNode2 instanceof JSONObject){
                    bothIsMap = object1.get(entry2.getKey()) instanceof JSONObject;
                } else if (subNode2 instanceof JSONArray) {
                    // Set for any source array whatever the destination holds, so arrays are never
                    // combined element by element but replaced by a fresh copy.
                    bothIsArray = true;
                }

                if(bothIsMap){
                    // Recursing into the existing object keeps the destination keys that the
                    // source does not mention.
                    mergeNode(((JSONObject) destination).getJSONObject(entry2.getKey()), subNode2);
                } else{
                    if (bothIsArray) {
                        JSONArray subNode2Array = (JSONArray) subNode2;
                        JSONArray destinationSubNodeArray = new JSONArray();
                        object1.put(entry2.getKey(), destinationSubNodeArray);
                        mergeNode(destinationSubNodeArray, subNode2Array);
                    } else if (subNode2 instanceof JSONObject){
                        JSONObject destinationSubNodeMap = new JSONObject();
                        object1.put(entry2.getKey(), destinationSubNodeMap);
                        mergeNode(destinationSubNodeMap, subNode2);
                    } else {
                        // Strings, numbers and nulls overwrite directly and are shared, not
                        // copied.
                        object1.put(entry2.getKey(), subNode2);
                    }
                }
            }
        } else if (destination instanceof JSONArray && source instanceof JSONArray) {
            JSONArray destinationArray = (JSONArray) destination;
            JSONArray sourceArray = (JSONArray) source;
            int size = sourceArray.size();
            // Each source element is inserted at its own index with add(i, ...). Every array
            // passed in by this class is new and empty, so this appends in order. With a non-empty
            // destination the source elements land in front: destination [x] and source [a,b]
            // become [a,b,x].
            for(int i = 0; i < size; i ++) {
                Object destSource = sourceArray.get(i);
                if(destSource instanceof JSONObject){
                    JSONObject subTop = new JSONObject();
                    destinationArray.add(i, subTop);
                    JSONObject newSubObj = (JSONObject) destSource;
                    mergeNode(subTop, newSubObj);
                }else if(destSource instanceof JSONArray){
                    JSONArray subTop = new JSONArray();
                    destinationArray.add(i, subTop);
                    try{
                        JSONArray newSubArray = (JSONArray) destSource;
                        mergeNode(subTop, newSubArray);
                    }catch (Throwable e){
                        throw e;
                    }

                }else{
                    // Leaf elements are inserted by reference.
                    destinationArray.add(i, destSource);
                }
            }
        }
    }


    /**
     * 解析出该node中对应的表达式，并且替换为对应结果
     *
     * @param node 当前正在解析的node
     * @param data      解析该node的一系列过程中所需的所有数据
     * @param expNodeName 该key对应的节点值不需要解析表达式，故过滤该属性
     * @param renderLocation 非空时只解析解释器key与之相同（忽略大小写）的表达式
     */
    private static void resolveNode(Object node, JSONObject data, String expNodeName, String renderLocation) {
        // Object values are walked entry by entry. A string starting with @ is replaced by its
        // evaluated value, nested objects and arrays are visited recursively, and other values are
        // left alone.
        if(node instanceof JSONObject){
            JSONObject entityMap = (JSONObject) node;
            for (Map.Entry<String, Object> entry : entityMap.entrySet()){
                // 过滤 expNodeName
                if(expNodeName != null && expNodeName.equals(entry.getKey())){
                    continue;
                }
                Object subValue = entry.getValue();
                // 若子value为字符串
                if(subValue instanceof String){
                    // 若该子值为表达式value
                    String stringValue = (String) subValue;
                    if(ExpressionParserEngine.isExpression(stringValue)){
                        // With a non-empty renderLocation, the text between the first @ and the
                        // following { is taken as the parser key and compared ignoring case. For
                        // @Data{x} and renderLocation data the key matches and the expression is
                        // resolved; otherwise the entry is left untouched. resolveExpressions
                        // passes an empty string, so this branch is skipped on that path.
                        if(renderLocation != null && !renderLocation.equals("")){
                            String parserKey = null;
                            if(stringValue != null ) {
                                boolean parserKeyStatus = false;
                                StringBuilder key = new StringBuilder();
                                for (char s : stringValue.toCharArray()) {
                                    // 出现@后开始解析解释器关键字区间
                                    if ('@' == s) {
                                        parserKeyStatus = true;
                                        continue;
                                    }
                                    //以@开始后遇到{ 开始值区间
                                    if ('{' == s && parserKeyStatus) {
                                        parserKeyStatus = false;
                                        parserKey = key.toString();
                                        break;
                                    }
                                    if (parserKeyStatus) {
                                        key.append(s);
                                    }
                                }
                            }
                            if(!parserKey.equalsIgnoreCase(renderLocation)){
                                continue;
                            }
                        }
                        // Evaluated against the full data object, which is passed down unchanged
                        // from the top call.
                        Object newValue = ExpressionParserEngine.parseExpression(stringValue, data);
                        if(newValue instanceof JSONObject){
                            // The result is copied so later edits to the resolved node cannot
                            // reach back into data.
                            JSONObject newMap = copyJson((JSONObject) newValue);
                            // Only the value of the key being visited is replaced, so the map's
                            // key set stays the same during the iteration.
                            entityMap.put(entry.getKey(), newMap);
                        } else if (newValue instanceof JSONArray) {
                            JSONArray newMap = (JSONArray) newValue;
                            JSONArray arrayMap = new JSONArray();
                            mergeNode(arrayMap, newMap);
                            entityMap.put(entry.getKey(), arrayMap);
                        }else{
                            // Any other result is stored as is, including null for a missing path
                            // and the raw string for an unknown parser key.
                            entityMap.put(entry.getKey(), newValue);
                        }
                    }
                }else if(subValue instanceof JSONObject){
                    resolveNode(subValue, data, expNodeName, renderLocation);
                } else if (subValue instanceof JSONArray) {
                    resolveNode(subValue, data, expNodeName, renderLocation);
                }
            }
        } else if (node instanceof JSONArray) {
            // Array elements follow the same rules as object values, with each expression replaced
            // in place at its index; expNodeName has nothing to match here because elements carry
            // no keys.
            JSONArray entityArray = (JSONArray) node;
            int size = entityArray.size();
            for(int i = 0; i < size; i ++) {
                Object subValueObject = entityArray.get(i);
                if(subValueObject instanceof String){
                    String subValueString = (String) subValueObject;
                    // Strings without a leading @ are kept unchanged.
                    if(!ExpressionParserEngine.isExpression(subValueString)){
                        continue;
                    }

                    Object newValue = ExpressionParserEngine.parseExpression(subValueString, data);
                    if(newValue instanceof JSONObject){
                        entityArray.set(i, copyJson((JSONObject) newValue));
                    } else if(newValue instanceof JSONArray){
                        JSONArray arrayMap = new JSONArray();
                        mergeNode(arrayMap, (JSONArray) newValue);
                        entityArray.set(i, arrayMap);
                    }
                    else{
                        entityArray.set(i, newValue);
                    }
                } else if(subValueObject instanceof JSONObject) {
                    resolveNode(subValueObject, data, expNodeName, renderLocation);
                } else if (subValueObject instanceof JSONArray) {
                    resolveNode(subValueObject, data, expNodeName, renderLocation);
                }
            }
        }
    }

    /**
     * 解析node中的所有表达式，并替换为解析结果
     *
     * @param node 需要解析的node
     * @param data 解析表达式所需的数据
     * @param expNodeName 该key对应的节点值不需要解析表达式，故过滤该属性
     */
    public static void resolveExpressions(Object node, JSONObject data, String expNodeName) {
        // A null node or null data leaves the tree unchanged; otherwise node is rewritten in place
        // and nothing is returned.
        if(node != null && data != null){
            resolveNode(node, data, expNodeName, "");
        }
    }

}
