// Stand-in for the ANet network library (anet.channel): the server environment.
package anet.channel.entity;

public enum ENV {
    ONLINE, PREPARE, TEST
}
