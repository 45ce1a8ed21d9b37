/*
 * Client proxy that adds nothing to Proxy.
 */
package org.zalvetro.tchest.side.client.proxy;

import org.zalvetro.tchest.common.proxy.Proxy;

public class CProxy extends Proxy {
    
}
