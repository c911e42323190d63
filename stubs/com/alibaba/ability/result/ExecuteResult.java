// Stand-in for ExecuteResult from the maker's SDK (com.alibaba.ability.result): only the members the app calls.
package com.alibaba.ability.result;

public class ExecuteResult {
}
