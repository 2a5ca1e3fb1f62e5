// Stand-in for Iron's MagicData: the caster's magic state handed to a cast.
package io.redspace.ironsspellbooks.api.magic;

public class MagicData {
}
