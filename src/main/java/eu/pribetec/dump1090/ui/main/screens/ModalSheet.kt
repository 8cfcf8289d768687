/*
 * Enumerates the modal sheets a screen can select, including None.
 */
package eu.pribetec.dump1090.ui.main.screens

enum class ModalSheet { None, MapSetting, GeneralSetting, Airport }
