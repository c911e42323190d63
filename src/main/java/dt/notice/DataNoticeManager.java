/*
 * Eagerly created single instance that holds a hash set of notice listeners; the private
 * constructor prevents any other instance.
 */
package dt.notice;

import java.util.HashSet;

public class DataNoticeManager {
    private static final DataNoticeManager instance = new DataNoticeManager();
    private HashSet<IDataNoticeListener> listeners = new HashSet<>();

    private DataNoticeManager() {

    }
}
