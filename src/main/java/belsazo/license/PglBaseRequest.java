/*
 * Abstract registry component whose only content is an empty nested Tag class.
 */
package belsazo.license;

public abstract class PglBaseRequest extends PglRegistry.Component {

    public static final class Tag {
    }
}
