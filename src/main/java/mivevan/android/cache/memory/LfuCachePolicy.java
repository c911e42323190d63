/*
 * Keeps an LFU cache in which itemNodes maps each key to its value and its current frequency
 * bucket, and the buckets form a singly linked list in ascending order behind the frequencyHead
 * sentinel. cacheValue stores a key in the frequency-1 bucket at the front of the list. A hit in
 * getValue moves the key to the bucket for its count plus one, which sits right after its current
 * bucket. Value sizes from computeValueSize are summed against maxCacheSize. shouldTrim compares
 * that sum with the limit, and trim evicts from the lowest-frequency buckets first until the
 * excess is gone.
 */
package mivevan.android.cache.memory;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import mivevan.android.cache.common.CachePolicy;
import mivevan.android.cache.performance.PerfListener;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

/**
 * LfuCache策略，将最不经常使用的存储驱逐
 */
public abstract class LfuCachePolicy<K,V> implements CachePolicy<K,V> {

    /**
     * Instrumentation hook read at the start of each outer-class method other than the
     * constructor. When InstrumentAPI.support accepts that method's id string, the call goes to
     * surgeon$dispatch with this and the arguments, and the local body is skipped.
     */
    private static transient ISurgeon $surgeonFlag;

    private int maxSize;
    /**
     * Sum of computeValueSize over the cached values. shouldTrim compares it with maxSize, and
     * evictEntries lowers it as values leave.
     */
    private int currentSize;
    private HashMap<K, ItemNode<K,V>> itemNodes;//缓存的所有item
    /**
     * Sentinel with frequency 0 that never holds keys. Its next is the lowest-frequency bucket,
     * which is where eviction starts.
     */
    private FrequencyNode frequencyHead;//根据key的使用频率，按链表排序
    private int hitCount;
    private int missCount;
    private int evictionCount;

    public LfuCachePolicy() {
        this.maxSize = maxCacheSize();
        itemNodes = new HashMap<>();
        frequencyHead = new FrequencyNode(0);
    }

    @Override
    public V cacheValue(K key, V value) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "9")) {
            return (V) surgeon.surgeon$dispatch("9", new Object[]{this, key, value});
        }
        // Read before the put, so that a replaced key can be searched for from the first real
        // bucket.
        FrequencyNode firstFrequencyNode = frequencyHead.next;
        ItemNode<K,V> itemNode = new ItemNode<K,V>(key, value);
        ItemNode<K,V> previous = itemNodes.put(key, itemNode);
        V previousValue = null;
        // Adds the new size first and subtracts the replaced size afterwards. For example,
        // replacing a value of size 30 with one of size 50 raises currentSize by 20.
        currentSize += computeValueSize(value);
        if (previous != null) {
            previousValue = previous.value;
            currentSize -= computeValueSize(previousValue);
            // A replaced key may sit in any bucket, so every bucket is scanned. The key then
            // starts again at frequency 1, losing its earlier use count.
            removeKeyFromFrequencies(key, firstFrequencyNode);
        }

        // Three cases keep the list ascending: there are no buckets yet, the first bucket already
        // has frequency 1, or the first bucket is higher and a new frequency-1 bucket is pushed in
        // front of it.
        if (firstFrequencyNode == null) {
            FrequencyNode frequencyNode = new FrequencyNode(1);
            frequencyHead.next = frequencyNode;
            frequencyNode.next = null;
            frequencyNode.keys.add(key);
            itemNode.frequencyNode = frequencyNode;
        } else if (firstFrequencyNode.frequency == 1) {
            firstFrequencyNode.keys.add(key);
            itemNode.frequencyNode = firstFrequencyNode;
        } else {
            FrequencyNode frequencyNode = new FrequencyNode(1);
            frequencyNode.keys.add(key);
            frequencyHead.next = frequencyNode;
            frequencyNode.next = firstFrequencyNode;
        }
        return previousValue;
    }

    /**
     * Walks the list recursively from the given bucket to the tail and drops key from each set.
     * The recursion depth equals the number of remaining buckets, empty ones included.
     */
    private void removeKeyFromFrequencies(K key, FrequencyNode frequency) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "10")) {
            surgeon.surgeon$dispatch("10", new Object[]{this, key, frequency});
            return;
        }
        if(frequency == null || frequency.keys == null) return;

        Set<K> keys = frequency.keys;
        if (keys.contains(key)) {
            keys.remove(key);
        }
        removeKeyFromFrequencies(key, frequency.next);
    }


    @Override public V getValue(K key) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "11")) {
            return (V) surgeon.surgeon$dispatch("11", new Object[]{this, key});
        }
        V value = null;
        ItemNode<K,V> itemNode = itemNodes.get(key);
        if (itemNode == null) {
            // A miss only increments missCount; the buckets are left unchanged.
            missCount++;
        } else {
            hitCount++;
            value = itemNode.value;

            FrequencyNode currentFrequencyNode = itemNode.frequencyNode;
            // A hit whose item has no bucket link ends in IllegalStateException instead of being
            // promoted.
            if (currentFrequencyNode == null) {
                throw new IllegalStateException("cannot get item frequency");
            }
            // The old bucket stays in the list even when this removal leaves it empty.
            currentFrequencyNode.keys.remove(itemNode.key);

            // For example, a key at frequency 2 joins the next bucket if that bucket is 3. If the
            // next bucket is 5, a new bucket 3 is inserted between them; at the tail, a bucket 3
            // is appended.
            int newFrequency = currentFrequencyNode.frequency + 1;
            FrequencyNode nextFrequencyNode = currentFrequencyNode.next;
            if (nextFrequencyNode == null) {
                FrequencyNode frequencyNode = new FrequencyNode(newFrequency);
                frequencyNode.keys.add(itemNode.key);
                currentFrequencyNode.next = frequencyNode;
                itemNode.frequencyNode = frequencyNode;
            } else if (nextFrequencyNode.frequency == newFrequency) {
                nextFrequencyNode.keys.add(itemNode.key);
                itemNode.frequencyNode = nextFrequencyNode;
            } else {
                // 插入一个新的频率节点
                FrequencyNode frequencyNode = new FrequencyNode(newFrequency);
                frequencyNode.keys.add(itemNode.key);
                currentFrequencyNode.next = frequencyNode;
                frequencyNode.next = nextFrequencyNode;
                itemNode.frequencyNode = frequencyNode;
            }
        }
        return value;
    }

    @Override public boolean shouldTrim() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "6")) {
            return (Boolean) surgeon.surgeon$dispatch("6", new Object[]{this});
        }
        // Reports both the limit and the current total to PerfListener on every check. The result
        // is true only when the total strictly exceeds the limit.
        PerfListener.recordMaxCacheSize(maxSize);
        PerfListener.recordCurrentCacheSize(currentSize);
        return currentSize > maxSize;
    }

    @Override public void trim() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "7")) {
            surgeon.surgeon$dispatch("7", new Object[]{this});
            return;
        }
        FrequencyNode firstItemFrequencyNode = frequencyHead.next;
        // Asks for exactly the excess: currentSize 120 with maxSize 100 requests 20. When the
        // cache is not over the limit, the amount is zero or less and nothing is evicted.
        evictEntries(currentSize - maxSize, firstItemFrequencyNode);
    }

    /**
     * Evicts keys from one bucket in HashSet iteration order, so the choice among equal
     * frequencies is arbitrary. Any remaining amount is passed by recursion to the next higher
     * bucket.
     */
    private void evictEntries(int amountToEvict, FrequencyNode frequencyNode) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "8")) {
            surgeon.surgeon$dispatch("8", new Object[]{this, amountToEvict, frequencyNode});
            return;
        }
        if(amountToEvict <= 0 || frequencyNode == null || frequencyNode.keys == null)
            return;

        Set<K> keys = frequencyNode.keys;
        Set<K> removedKeys = new HashSet<>();
        Iterator<K> itr = keys.iterator();
        while (itr.hasNext()) {
            K k = itr.next();
            ItemNode<K,V> itemNode = itemNodes.remove(k);
            // Such keys leave itemNodes but are neither counted nor removed from the bucket set.
            if (itemNode == null || itemNode.value == null) {
                continue;
            }
            int sizeEvicted = computeValueSize(itemNode.value);
            amountToEvict -= sizeEvicted;
            currentSize -= sizeEvicted;
            removedKeys.add(k);
            evictionCount++;
            // Stops once the remaining amount reaches zero or below, so the last value can
            // overshoot. For example, needing 20 and evicting a value of size 50 leaves -30.
            if (amountToEvict > 0) {
                continue;
            } else {
                break;
            }
        }
        // Deferred until after the loop because changing the set while its iterator is active,
        // other than through itr.remove, throws ConcurrentModificationException.
        keys.removeAll(removedKeys);

        if(amountToEvict > 0) {
            evictEntries(amountToEvict, frequencyNode.next);
        }
    }


    /**
     * Bucket holding the keys that share one access count; next points to the next higher count.
     */
    private static class FrequencyNode<K> {
        int frequency;
        Set<K> keys;
        FrequencyNode next;

        public FrequencyNode(int frequency) {
            this.frequency = frequency;
            this.keys = new HashSet<>();
        }
    }

    /**
     * Cache entry with a back-link to its current bucket, so getValue can promote it without
     * searching the list.
     */
    private static class ItemNode<K,V> {
        K key;
        V value;
        FrequencyNode frequencyNode;

        public ItemNode(K key, V value) {
            this.key = key;
            this.value = value;
        }
    }
}
