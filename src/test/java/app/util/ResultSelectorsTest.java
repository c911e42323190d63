/*
 * Tests a chain of ResultSelectors mappers that pulls the templates object for a given rid out of
 * a nested response, whether that rid's data is a JSON object or a JSON string.
 */
package app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.alibaba.fastjson.JSONObject;

import org.junit.Test;

import java9.util.Optional;

/** Reading the dynamic trigger templates out of a resource config response, by rid. */
public class ResultSelectorsTest {

    /**
     * Runs the mappers in two Optional chains with the rid filter between them. Any step that
     * yields null empties the Optional and the result is null, which the last two assertions rely
     * on.
     */
    private static Object inner(Object response, String rid) {
        Object result = Optional.ofNullable(response)
                .map(ResultSelectors.firstMapper)
                .map(ResultSelectors.secondMapper)
                .orElse(null);
        return Optional.ofNullable(result)
                .map(ResultSelectors.thirdMapper)
                .map(ResultSelectors.fourthMapper)
                .map(new TemplateIdFilter(rid))
                .map(ResultSelectors.fifthMapper)
                .map(ResultSelectors.sixthMapper)
                .orElse(null);
    }

    @Test
    public void findsTheTemplatesOfTheConfiguredRidWhetherSentAsObjectOrString() {
        // Here the rid's data is escaped JSON text, while asObject nests the same shape as an
        // object, so the test covers both forms.
        JSONObject asString = JSONObject.parseObject(
                "{\"data\":{\"data\":{\"955010\":{\"data\":\"{\\\"templates\\\":[{\\\"key\\\":\\\"a\\\"}]}\"}}}}");
        JSONObject asObject = JSONObject.parseObject(
                "{\"data\":{\"data\":{\"955010\":{\"data\":{\"templates\":[{\"key\":\"b\"}]}}}}}");

        assertEquals("a", ((JSONObject) inner(asString, "955010")).getJSONArray("templates").getJSONObject(0).getString("key"));
        assertEquals("b", ((JSONObject) inner(asObject, "955010")).getJSONArray("templates").getJSONObject(0).getString("key"));
        assertNull(inner(asObject, "1"));
        assertNull(inner(JSONObject.parseObject("{\"data\":{}}"), "955010"));
    }
}
