/*
 * Empty interface for the listeners that DataNoticeManager keeps in its set.
 */
package dt.notice;

public interface IDataNoticeListener {
}
