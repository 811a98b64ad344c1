package com.syvotia.report;

// Empty placeholder class.
class ReportPlaceholder  {
}
