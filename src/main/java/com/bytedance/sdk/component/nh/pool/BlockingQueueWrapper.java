/*
 * Forwards BlockingQueue operations to a delegate queue fixed at construction, and falls back to a
 * SynchronousQueue when none is given. The timed poll turns an IllegalMonitorStateException from
 * the delegate into a null result, and the array conversions return arrays that hold none of the
 * queue's elements.
 */
package com.bytedance.sdk.component.nh.pool;

import java.util.Collection;
import java.util.Iterator;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.TimeUnit;

public final class BlockingQueueWrapper<T> implements BlockingQueue<T> {
  private final BlockingQueue<T> delegate;

  /**
   * A null queue yields a SynchronousQueue, which stores nothing, so offer succeeds only when a
   * consumer is already blocked in poll or take.
   */
  public BlockingQueueWrapper(BlockingQueue q) {
    super();
    if (q == null) {
      delegate = new SynchronousQueue<T>();
    } else {
      delegate = q;
    }
  }

  /* Accessor */
  public final String getDelegateClassName() {
    // Reports the runtime class of the queue in use, for example
    // java.util.concurrent.SynchronousQueue after a null constructor argument.
    return delegate.getClass().getName();
  }

  public final BlockingQueue getDelegate() {
    return delegate;
  }

  @Override
  public boolean add(T e) {
    return delegate.add(e);
  }

  @Override
  public boolean addAll(Collection c) {
    return delegate.addAll(c);
  }

  @Override
  public void clear() {
    delegate.clear();
  }

  @Override
  public boolean contains(Object o) {
    return delegate.contains(o);
  }

  @Override
  public boolean containsAll(Collection c) {
    return delegate.containsAll(c);
  }

  @Override
  public int drainTo(Collection c) {
    return delegate.drainTo(c);
  }

  @Override
  public T element() {
    return delegate.element();
  }

  @Override
  public boolean isEmpty() {
    return delegate.isEmpty();
  }

  @Override
  public Iterator iterator() {
    return delegate.iterator();
  }

  @Override
  public boolean offer(T e) {
    return delegate.offer(e);
  }

  @Override
  public T peek() {
    return delegate.peek();
  }

  @Override
  public T poll(long timeout, TimeUnit unit) throws InterruptedException {

    // The delegate might throw an IllegalMonitorStateException;
    // in that case null is returned.
    try {
      return delegate.poll(timeout, unit);
    } catch (IllegalMonitorStateException e) {
      // Null is also what the delegate returns when the timeout expires, so callers cannot tell
      // the two cases apart.
      return null;
    }
  }

  @Override
  public void put(T e) throws InterruptedException {
    delegate.put(e);
  }

  @Override
  public int remainingCapacity() {
    return delegate.remainingCapacity();
  }

  @Override
  public T remove() {
    return delegate.remove();
  }

  @Override
  public boolean removeAll(Collection c) {
    return delegate.removeAll(c);
  }

  @Override
  public boolean retainAll(Collection c) {
    return delegate.retainAll(c);
  }

  @Override
  public final int size() {
    // With the SynchronousQueue fallback this is always zero, because that queue never holds
    // elements.
    return delegate.size();
  }

  @Override
  public T take() throws InterruptedException {
    return delegate.take();
  }

  @Override
  public <T> T[] toArray(T[] a) {
    if (a.length > 0) a[0] = null;
    return a;
  }

  @Override
  public int drainTo(Collection c, int maxElements) {
    return delegate.drainTo(c, maxElements);
  }

  @Override
  public boolean offer(T e, long timeout, TimeUnit unit) throws InterruptedException {
    return delegate.offer(e, timeout, unit);
  }

  @Override
  public T poll() {
    return delegate.poll();
  }

  @Override
  public boolean remove(Object o) {
    return delegate.remove(o);
  }

  @Override
  public Object[] toArray() {
    return new Object[0];
  }

}
