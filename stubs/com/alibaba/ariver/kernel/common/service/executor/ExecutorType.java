// Stand-in for ExecutorType from the maker's SDK (com.alibaba.ariver.kernel.common.service.executor): only the members the app calls.
package com.alibaba.ariver.kernel.common.service.executor;

public enum ExecutorType {
    IO;

}
