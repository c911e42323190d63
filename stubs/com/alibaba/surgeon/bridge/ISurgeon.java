// Stand-in for the Surgeon hot-patch SDK (com.alibaba.surgeon): the hook a patch would install; none is ever installed here.
package com.alibaba.surgeon.bridge;

public interface ISurgeon {
    Object surgeon$dispatch(String methodId, Object... args);
}
