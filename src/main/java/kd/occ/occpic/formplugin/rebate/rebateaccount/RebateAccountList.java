package kd.occ.occpic.formplugin.rebate.rebateaccount;

import kd.occ.occpic.formplugin.RebateBaseList;

/**
 * The rebate-account list's plug-in: it inherits the rebate lists' licence check on opening.
 */
public class RebateAccountList extends RebateBaseList {
}
