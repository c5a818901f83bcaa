/*
 * Names nineteen phone number kinds as constants; ordinal() and values() follow the declared
 * order, so reordering them changes both.
 */
package Cysaren.Dual.Bean;

public enum PhoneType
{
  TYPE_MOBILE,
  TYPE_WORK,
  TYPE_WORK_MOBILE,
  TYPE_WORK_PAGER,
  TYPE_FAX_WORK,
  TYPE_HOME,
  TYPE_FAX_HOME,
  TYPE_PAGER,
  TYPE_CALLBACK,
  TYPE_COMPANY_MAIN,
  TYPE_CAR,
  TYPE_ISDN,
  TYPE_MAIN,
  TYPE_RADIO,
  TYPE_TELEX,
  TYPE_TTY_TDD,
  TYPE_ASSISTANT,
  TYPE_MMS,
  TYPE_DEFAUT
}
