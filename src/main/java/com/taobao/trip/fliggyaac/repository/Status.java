package com.taobao.trip.fliggyaac.repository;

/**
 * The states a repository request goes through.
 */
public enum Status {
    START, PROGRESS, FINISH, FAILED, CANCEL
}
