// Stand-in for the maker's ability framework (com.alibaba.ability.result): what executing an ability gives back (finish, executing, error, internal).
package com.alibaba.ability.result;

public class ExecuteResult {
}
