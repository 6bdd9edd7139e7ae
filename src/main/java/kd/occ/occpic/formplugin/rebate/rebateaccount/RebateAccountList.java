package kd.occ.occpic.formplugin.rebate.rebateaccount;

/**
 * Declares no members and extends nothing, so it adds no list behaviour.
 */
public class RebateAccountList {
}
