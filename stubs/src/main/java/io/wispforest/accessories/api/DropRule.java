// Stand-in for Accessories' DropRule.
package io.wispforest.accessories.api;

public enum DropRule { KEEP, DROP, DESTROY, DEFAULT }
