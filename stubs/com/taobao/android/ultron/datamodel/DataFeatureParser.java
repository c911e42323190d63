// Stand-in for the Ultron data model SDK (com.taobao.android.ultron.datamodel): parses a page's data features; keeps the processors the app adds.
package com.taobao.android.ultron.datamodel;

import java.util.ArrayList;
import java.util.List;

public class DataFeatureParser {
    private final List<IDataFeatureProcessor> processors = new ArrayList<>();

    public void registerProcessor(IDataFeatureProcessor processor) {
        processors.add(processor);
    }

    public interface IDataFeatureProcessor {
    }
}
