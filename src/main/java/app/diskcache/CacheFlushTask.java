/*
 * Runs one disk-cache maintenance pass while holding the cache's lock: it stops if the cache is
 * closed, trims the cache to size, then rebuilds the journal when the cache says one is due.
 */
package app.diskcache;

import java.util.concurrent.Callable;

class CacheFlushTask implements Callable<Void> {

    final StringUtils2 cache;

    CacheFlushTask(StringUtils2 cache) {
        this.cache = cache;
    }

    @Override
    public Void call() throws Exception {
        synchronized (cache) {
            if (cache.journalWriter == null) {
                return null; // Closed.
            }
            cache.trimToSize();
            if (cache.journalRebuildRequired()) {
                cache.rebuildJournal();
                cache.redundantOpCount = 0;
            }
            return null;
        }
    }
}
