/*
 * Declares an empty public class with no members, fields or behaviour.
 */
package com.velberia;

public final class VelbeRiaApplication_ComponentTreeDeps {
}
